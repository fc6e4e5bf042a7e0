/*
 * Declares an empty subclass of TuplesKt that adds no members of its own.
 */
package app.collections;

import app.core.TuplesKt;

public class TupleUtils extends TuplesKt {}
