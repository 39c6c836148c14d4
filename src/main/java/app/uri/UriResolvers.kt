package app.uri

/**
 * Global and mutable; reassigning it changes every later resolve.
 */
object UriResolvers {
    // default resolver: identity
    @JvmField
    var resolver: UriResolver = IdentityUriResolver
}
