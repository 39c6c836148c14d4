package com.lanlatix.frame.router

/**
 * One route table (`RouterInit_<module>`): path -> Activity, DialogFragment, handler or fragment
 * class. [Router] finds the tables through ServiceLoader.
 */
interface IRouterInit {
    val routes: Map<String, Class<*>>
}
