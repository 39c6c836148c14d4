/*
 * Holds one layer of host-switching and DNS settings read from JSON, and merges up to three layers
 * (user, country, global) into one effective config. Map fields and the host groups are chosen or
 * appended by layer priority, while each nullable DoH setting falls through to the first non-null
 * value. mergeConfig is the entry point: it calls mergeHosts for the group list and returns a new
 * plain AntiBanConfig, so data held only by subclasses, such as country tables or uids, is not
 * carried into the result.
 */
package com.lanlatix.frame.network.ban.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

open class AntiBanConfig(
    @SerializedName("replace")
    open val replace: Map<String, String> = emptyMap(),
    @SerializedName("hosts")
    open val hosts: List<HostGroup> = emptyList(),
    @SerializedName("dns")
    open val dns: Map<String, String> = emptyMap(),
    @SerializedName("doh_bootstrap_ips")
    @GsonNullable
    val dohBootstrapIps: Map<String, List<String>>? = null,
    @SerializedName("doh_min_version")
    @GsonNullable
    val dohMinVersion: Int? = null,
    @SerializedName("doh_include_ipv6")
    @GsonNullable
    val dohIncludeIpv6: Boolean? = null,
    @SerializedName("doh_check_enable")
    @GsonNullable
    val dohCheckEnable: Boolean? = null,
) {
    /**
     * The base fields end with a closing parenthesis, and the DoH fields then print under a
     * separate DohConfig label; subclasses append this string to their own text.
     */
    override fun toString(): String {
        return "AntiBanConfig(" +
                "dns=$dns, hosts=$hosts, replace=$replace), " +
                "DohConfig(" +
                "dohBootstrapIps=$dohBootstrapIps, " +
                "dohMinVersion=$dohMinVersion, " +
                "dohIncludeIPv6=$dohIncludeIpv6, " +
                "dohCheckEnable=$dohCheckEnable)"
    }

    companion object {
        /**
         * 将host分组全局、国家、用户配置进行合并，最终结果是：
         * 1.用户配置 -> 国家配置 -> 全局配置  优先级从高到低
         * 2.如组名相同，优先使用高优先级的组，忽略其他相同组名
         */
        fun mergeHosts(
            globalConfig: AntiBanConfig?,
            countryConfig: AntiBanConfig?,
            userConfig: AntiBanConfig?
        ): List<HostGroup> {
            val result = mutableListOf<HostGroup>()
            // result keeps priority order, and existingGroupNames records each group name already
            // taken, so a lower layer cannot add a group with a name a higher layer has used.
            val existingGroupNames = mutableSetOf<String>()

            // 按优先级顺序处理配置
            listOfNotNull(userConfig, countryConfig, globalConfig).forEach { config ->
                config.hosts
                    .filterNot { it.groupName in existingGroupNames }
                    .forEach { node ->
                        result.add(node)
                        // filterNot builds its whole list for a config before any of its names are
                        // added here, so two groups that share a name inside one config both pass;
                        // the name check applies only across layers. Example: user [A] and global
                        // [A, B] give user's A, then global's B.
                        existingGroupNames.add(node.groupName)
                    }
            }

            // Null configs are skipped; if all three are null or have no hosts, the list is empty.
            return result
        }

        /**
         * 合并Global、Country、User的防劫持配置，根据Country和User中的配置覆盖Global中的配置
         */
        fun mergeConfig(
            globalConfig: AntiBanConfig,        // 全局默认配置
            countryConfig: AntiBanConfig?,      // 国家配置（可空）
            userConfig: AntiBanConfig?          // 用户配置（可空）
        ): AntiBanConfig {
            // 合并DNS（按优先级覆盖）
            val mergedDns = when {
                // 优先user中配置的dns
                userConfig?.dns?.isNotEmpty() == true -> userConfig.dns
                // 其次country中配置的dns
                countryConfig?.dns?.isNotEmpty() == true -> countryConfig.dns
                // 最后使用global中配置的dns
                else -> globalConfig.dns
            }

            // 合并替换规则（按优先级覆盖）
            val mergedReplace = when {
                // 优先user中配置的replace
                userConfig?.replace?.isNotEmpty() == true -> userConfig.replace
                // 其次country中配置的replace
                countryConfig?.replace?.isNotEmpty() == true -> countryConfig.replace
                // 最后使用global中配置的replace
                else -> globalConfig.replace
            }

            // 合并Host（按优先级追加并去重）
            val mergedHosts = mergeHosts(globalConfig, countryConfig, userConfig)

            // 合并DOH Bootstrap IPs（按优先级覆盖）
            val mergedDohBootstrapIps = when {
                // 优先user中配置的DohBootstrapIps
                userConfig?.dohBootstrapIps?.isNotEmpty() == true -> userConfig.dohBootstrapIps
                // 其次country中配置的DohBootstrapIps
                countryConfig?.dohBootstrapIps?.isNotEmpty() == true -> countryConfig.dohBootstrapIps
                // 最后使用global中配置的dohBootstrapIps
                else -> globalConfig.dohBootstrapIps
            }

            // 合并DOH最小版本（取非空值，优先级递减）
            val mergedDohMinVersion = userConfig?.dohMinVersion
                ?: countryConfig?.dohMinVersion
                ?: globalConfig.dohMinVersion

            // 合并DOH是否包含IPv6（取非空值，优先级递减）
            val mergedDohIncludeIpv6  = userConfig?.dohIncludeIpv6
                ?: countryConfig?.dohIncludeIpv6
                ?: globalConfig.dohIncludeIpv6

            // 是否启用DohCheck
            val mergedDohCheckEnable =  userConfig?.dohCheckEnable
                ?: countryConfig?.dohCheckEnable
                ?: globalConfig.dohCheckEnable

            // dns, replace and dohBootstrapIps are taken whole from the first layer whose map is
            // non-empty and are never merged by key, so an empty user map falls through to
            // country. Example: user dns empty and country dns {a→1} give country's map. For the
            // scalar DoH fields only null falls through, so a user false still beats a global
            // true.
            return AntiBanConfig(
                dns = mergedDns,
                replace = mergedReplace,
                hosts = mergedHosts,
                dohBootstrapIps = mergedDohBootstrapIps,
                dohMinVersion = mergedDohMinVersion,
                dohIncludeIpv6 = mergedDohIncludeIpv6,
                dohCheckEnable = mergedDohCheckEnable
            )
        }
    }
}
