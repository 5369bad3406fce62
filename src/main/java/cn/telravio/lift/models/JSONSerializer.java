/*
 * Declares an empty public class with no fields or methods.
 */
package cn.telravio.lift.models;

public class JSONSerializer {
}
