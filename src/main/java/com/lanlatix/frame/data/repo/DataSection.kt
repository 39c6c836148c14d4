/*
 * Declares a marker interface with no members, parameterized by one type.
 */
package com.lanlatix.frame.data.repo

interface DataSection<T>
