/*
 * Floor-modulo and progression-end helpers for Int and Long; the progression functions use
 * differenceModulo, which uses floorModulo so remainders stay non-negative.
 */
package util.math

public fun longDifferenceModulo(a: Long, b: Long, modulus: Long): Long {
    return longFloorModulo(longFloorModulo(a, modulus) - longFloorModulo(b, modulus), modulus)
}

/**
 * Moves last to the final value reached from first by step; e.g. first 0, last 10, step 3 gives 10
 * - 1 = 9.
 */
public fun longProgressionLast(first: Long, last: Long, step: Long): Long {
    var actualLast = last
    if (step > 0) {
        if (first < last) {
            actualLast = last - longDifferenceModulo(last, first, step)
        }
    } else if (step < 0) {
        if (first > last) {
            // E.g. first 10, last 0, step -3: the difference is 1, so the result is 1.
            actualLast = last + longDifferenceModulo(first, last, -step)
        }
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
    return actualLast
}

public fun intFloorModulo(x: Int, y: Int): Int {
    // E.g. x -7, y 3: rem is -1, so the result is 2.
    val rem = x % y
    return if (rem >= 0) {
        rem
    } else {
        rem + y
    }
}

public fun intProgressionLast(first: Int, last: Int, step: Int): Int {
    var actualLast = last
    if (step > 0) {
        if (first < last) {
            actualLast = last - intDifferenceModulo(last, first, step)
        }
    } else if (step < 0) {
        if (first > last) {
            actualLast = last + intDifferenceModulo(first, last, -step)
        }
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
    return actualLast
}

public fun longFloorModulo(x: Long, y: Long): Long {
    val rem = x % y
    return if (rem >= 0) {
        rem
    } else {
        rem + y
    }
}

/**
 * Int mirror of longDifferenceModulo.
 */
public fun intDifferenceModulo(a: Int, b: Int, modulus: Int): Int {
    return intFloorModulo(intFloorModulo(a, modulus) - intFloorModulo(b, modulus), modulus)
}
