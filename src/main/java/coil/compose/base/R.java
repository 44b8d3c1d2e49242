package coil.compose.base;

public final class R {

  public static final class attr {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class id {
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {
    public static int[] AnimatedStateListDrawableCompat = {0x0101011c, 0x01010194, 0x01010195,
            0x01010196, 0x0101030c, 0x0101030d};
    public static int[] AnimatedStateListDrawableItem = {0x010100d0, 0x01010199};
    public static int[] AnimatedStateListDrawableTransition = {0x01010199, 0x01010449, 0x0101044a,
            0x0101044b};
    public static int[] Capability = {0x7f040400, 0x7f040438};
    public static int[] ColorStateListItem = {0x010101a5, 0x0101031f, 0x01010647, 0x7f040035,
            0x7f0402b4};
    public static int[] FontFamily = {0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243,
            0x7f040244, 0x7f040245, 0x7f040246};
    public static int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f04023d, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04054d};
    public static int[] GradientColor = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
            0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
    public static int[] GradientColorItem = {0x010101a5, 0x01010514};
    public static int[] StateListDrawable = {0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d};
    public static int[] StateListDrawableItem = {0x01010199};
  }
}
