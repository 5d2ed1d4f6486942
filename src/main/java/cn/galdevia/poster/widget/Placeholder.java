/*
 * Empty final class with only a public constructor that does nothing; it holds no state.
 */
package cn.galdevia.poster.widget;

public final class Placeholder {

  public Placeholder() {
    // Do nothing
  }

}
