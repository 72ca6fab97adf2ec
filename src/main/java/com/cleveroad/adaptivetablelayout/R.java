package com.cleveroad.adaptivetablelayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int cellMargin = 0x7f0400f6;

    public static int dragAndDropEnabled = 0x7f0401eb;

    public static int extraHeight = 0x7f040246;

    public static int fixedHeaders = 0x7f04025a;

    public static int solidRowHeaders = 0x7f0404e1;

    private attr() {}
  }

  public static final class color {
    public static int shadow_end = 0x7f0603bb;

    public static int shadow_start = 0x7f0603bc;

    private color() {}
  }

  public static final class drawable {
    public static int shadow_bottom = 0x7f080297;

    public static int shadow_left = 0x7f080298;

    public static int shadow_right = 0x7f080299;

    public static int shadow_top = 0x7f08029a;

    private drawable() {}
  }

  public static final class id {
    public static int tag_view_holder = 0x7f0a062b;

    private id() {}
  }

  public static final class styleable {
    public static int AdaptiveTableLayout_cellMargin = 0x00000000;

    public static int AdaptiveTableLayout_dragAndDropEnabled = 0x00000001;

    public static int AdaptiveTableLayout_extraHeight = 0x00000002;

    public static int AdaptiveTableLayout_fixedHeaders = 0x00000003;

    public static int AdaptiveTableLayout_solidRowHeaders = 0x00000004;

    public static int[] AdaptiveTableLayout = {
      0x7f0400f6, 0x7f0401eb, 0x7f040246, 0x7f04025a, 0x7f0404e1
    };

    private styleable() {}
  }
}
