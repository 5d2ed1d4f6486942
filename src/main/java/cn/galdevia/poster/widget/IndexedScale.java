/*
 * Pairs a mutable int index with a float scale through plain getters and setters, with no checks
 * on either value.
 */
package cn.galdevia.poster.widget;

public class IndexedScale {

  public int index;

  public float scale;

  public IndexedScale(int index, float scale) {
    this.index = index;
    this.scale = scale;
  }

  public int getIndex() {
    return this.index;
  }

  public float getScale() {
    return this.scale;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

}
