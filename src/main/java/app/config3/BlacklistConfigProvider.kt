/*
 * Implements NameProvider with a constant name, the remote location of a JSON package blacklist
 * config.
 */
package app.config3

import app.config.provider.NameProvider

class BlacklistConfigProvider : NameProvider {
    override val name: String get() = "https://cdn.example/security_config/blacklist_packages.json"
}
