package com.lanlatix.frame.network.dns

// Log tags of the DNS classes
internal const val TAG_HTTP_DNS = "tag_http_dns"
internal const val TAG_HTTP_DNS_BOOTSTRAP = "tag_http_dns_bootstrap"
