package app.meta

/** A method call that AOP intercepted (a join point); JoinPointFactory makes them. */
interface CoupleDataBase
