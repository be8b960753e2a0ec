/*
 * Function type taking five objects and returning one object through invoke2.
 */
package unnamed;

public interface FiveArgFunction extends FunctionBase {

  Object invoke2(Object arg1, Object args2, Object args3, Object args4, Object args5);
}
