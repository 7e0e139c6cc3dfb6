/*
 * Declares an empty abstract base class in the dialog package.
 */
package app.dialog;

public abstract class BaseHoneyPointDialog {

}
