/*
 * Abstract subclass of AbstractBase that adds no members of its own.
 */
package app.base;

public abstract class BaseHelper extends AbstractBase {
}
