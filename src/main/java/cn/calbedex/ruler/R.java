package cn.calbedex.ruler;

public final class R {
  public static final class id {
    public static int ruler_view = 2131297387;

    private id() {
    }
  }

  public static final class drawable {
    public static int icon_center_pointer = 2131231165;

    private drawable() {
    }
  }

  public static final class layout {
    public static int activity_ruler = 2131492980;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 2131886184;

    private string() {
    }
  }
}
