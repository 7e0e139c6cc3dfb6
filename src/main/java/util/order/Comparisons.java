/*
 * Exposes the inherited static min and max helpers under one public type and adds no members.
 */
package util.order;

public abstract class Comparisons extends MinMaxComparator
{

}
