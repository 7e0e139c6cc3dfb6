package androidx.print;
public final class R {
  public static final class anim extends kr.co.rendarix.dalvoice.R.anim {}
  public static final class animator extends kr.co.rendarix.dalvoice.R.animator {}
  public static final class attr extends kr.co.rendarix.dalvoice.R.attr {}
  public static final class bool extends kr.co.rendarix.dalvoice.R.bool {}
  public static final class color extends kr.co.rendarix.dalvoice.R.color {}
  public static final class dimen extends kr.co.rendarix.dalvoice.R.dimen {}
  public static final class drawable extends kr.co.rendarix.dalvoice.R.drawable {}
  public static final class id extends kr.co.rendarix.dalvoice.R.id {}
  public static final class integer extends kr.co.rendarix.dalvoice.R.integer {}
  public static final class interpolator extends kr.co.rendarix.dalvoice.R.interpolator {}
  public static final class layout extends kr.co.rendarix.dalvoice.R.layout {}
  public static final class plurals extends kr.co.rendarix.dalvoice.R.plurals {}
  public static final class string extends kr.co.rendarix.dalvoice.R.string {}
  public static final class style extends kr.co.rendarix.dalvoice.R.style {}
  public static final class xml extends kr.co.rendarix.dalvoice.R.xml {}
  public static final class styleable extends kr.co.rendarix.dalvoice.R.styleable {}
}
