/*
 * Declares a binary expression node that holds two operand expressions.
 */
package galileo
package tensor

import expr.{Expr, FunF2}

/**
 * As a case class it gets value equality and pattern matching on a and b.
 */
case class TensorProduct(a : Expr, b : Expr) extends FunF2
