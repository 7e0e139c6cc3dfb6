/*
 * Declares an empty abstract class in the dialog package.
 */
package app.dialog;

public abstract class HoneyPointHelperBase {

}
