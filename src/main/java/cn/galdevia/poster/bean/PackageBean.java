/*
 * Holds one package entry's fields on top of BaseBean. Every field is read and written through a
 * plain getter or setter, with no validation and no derived values.
 */
package cn.galdevia.poster.bean;

public class PackageBean extends BaseBean{
           /**
            * id is an int here, while MaterialBean keeps its id as a String, so the two cannot be
            * compared as keys without conversion.
            */
           private int id ;
           private int online ;
           /**
            * width and height are ints with no unit recorded in this class, unlike Poster, which
            * stores them as floats.
            */
           private int width ;
           /**
            * vip is an int here, not a boolean as in MaterialBean, so callers compare it against a
            * number rather than testing it directly.
            */
           private int vip ;
           private int height ;
           /**
            * Kept as an unparsed string; nothing here checks its format.
            */
           private String bg_color ;
           /**
            * use_num and num are separate fields; no method here derives one from the other or
            * keeps them in step.
            */
           private int use_num ;
           private int num ;
           /**
            * Stored as given; this class applies no ordering itself.
            */
           private int sort ;
           private String cover ;

           public String getBg_color() {
                      return bg_color;
           }

           public void setBg_color(String bg_color) {
                      this.bg_color = bg_color;
           }

           public String getCover() {
                      return cover;
           }

           public void setCover(String cover) {
                      this.cover = cover;
           }

           public int getHeight() {
                      return height;
           }

           public void setHeight(int height) {
                      this.height = height;
           }

           public int getId() {
                      return id;
           }

           public void setId(int id) {
                      this.id = id;
           }

           public int getNum() {
                      return num;
           }

           public void setNum(int num) {
                      this.num = num;
           }

           public int getOnline() {
                      return online;
           }

           public void setOnline(int online) {
                      this.online = online;
           }

           public int getSort() {
                      return sort;
           }

           public void setSort(int sort) {
                      this.sort = sort;
           }

           public int getUse_num() {
                      return use_num;
           }

           public void setUse_num(int use_num) {
                      this.use_num = use_num;
           }

           public int getVip() {
                      return vip;
           }

           public void setVip(int vip) {
                      this.vip = vip;
           }

           public int getWidth() {
                      return width;
           }

           public void setWidth(int width) {
                      this.width = width;
           }
}
