package http

/**
 * The request annotations of the API interfaces. The HTTP ones are Retrofit's (NetworkService builds
 * the services with Retrofit); socket services (@Uri) read Body and CoreRequest as well.
 */
typealias ApiPath = retrofit2.http.POST
typealias GET = retrofit2.http.GET
typealias Query = retrofit2.http.Query
typealias Body = retrofit2.http.Body

/**
 * Marks a request of the app's core flow: socket requests carry the core_req header, which their
 * statistics report.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreRequest
