/*
 * Holds fixed tables of int values, one public array per group, with no methods and no instance
 * state. Every array lists its values in strictly ascending order, and the values below 16850000
 * always come before those above 2130000000. Many values recur across tables, and some tables are
 * subsets of others, so one number can sit at different positions in different arrays. The fields
 * are static final, which fixes each array reference but still lets any code overwrite elements,
 * so a write through one field is seen by every reader of it.
 */
package app.resources;

/**
 * Abstract and made only of static fields, so the tables are reached through the class name and no
 * instance is needed.
 */
public abstract class StyleableIds {
   /**
    * 24 entries; its first five values are also the first five of NavAttrs. Inserting or removing
    * a value shifts the index of every later entry.
    */
   public static final int[] BaseAttrs = new int[]{
      16843039, 
      16843040, 
      16843840, 
      2130903119, 
      2130903144, 
      2130903145, 
      2130903146, 
      2130903147, 
      2130903148, 
      2130903150, 
      2130903151, 
      2130903152, 
      2130903153, 
      2130903541, 
      2130903722, 
      2130903723, 
      2130903724, 
      2130903857, 
      2130903859, 
      2130903860, 
      2130903864, 
      2130903927, 
      2130903935, 
      2130903939
   };
   public static final int[] ToggleAttrs = new int[]{2130903198};
   /**
    * 42 entries, the second largest table after ActionBarAttrs; like BaseAttrs it holds 16843039,
    * 2130903927 and 2130903935.
    */
   public static final int[] ViewGroupAttrs = new int[]{
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130903207,
      2130903208,
      2130903212,
      2130903213,
      2130903216,
      2130903217,
      2130903218,
      2130903220,
      2130903221,
      2130903222,
      2130903223,
      2130903224,
      2130903225,
      2130903226,
      2130903231,
      2130903232,
      2130903233,
      2130903235,
      2130903243,
      2130903244,
      2130903245,
      2130903246,
      2130903247,
      2130903248,
      2130903249,
      2130903445,
      2130903552,
      2130903566,
      2130903570,
      2130903911,
      2130903927,
      2130903935,
      2130903945,
      2130904085,
      2130904095
   };
   public static final int[] ButtonAttrs = new int[]{
      2130903239, 2130903242
   };
   /**
    * Its middle value 2130903753 is the only entry of CardAttrs.
    */
   public static final int[] ChipAttrs = new int[]{2130903240, 2130903753, 2130903926};
   public static final int[] SwitchAttrs = new int[]{2130903142, 2130903143};
   /**
    * Equals the first entry of SwitchAttrs.
    */
   public static final int[] CheckAttrs = new int[]{2130903142};
   public static final int[] SpinnerAttrs = new int[]{16843017, 16843264, 2130903538};
   public static final int[] MenuAttrs = new int[]{
      16843296, 16843916, 2130903421, 2130903952, 2130903953, 2130903954, 2130903955
   };
   /**
    * 22 entries; its run 16843191 to 16843194 also opens TabAttrs, and 2130903119 and 2130903120
    * recur in DrawerAttrs.
    */
   public static final int[] ListAttrs = new int[]{
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130903119,
      2130903120,
      2130903355,
      2130903429,
      2130903565,
      2130903567,
      2130903568,
      2130903569,
      2130903571,
      2130903572,
      2130903911,
      2130903927,
      2130903935,
      2130903991,
      2130903992,
      2130904140
   };
   /**
    * Its first value 16842766 also opens ActionBarAttrs.
    */
   public static final int[] ProgressAttrs = new int[]{16842766, 2130903205, 2130903925, 2130903958};
   public static final int[] SearchAttrs = new int[]{
      16843277,
      2130903119,
      2130903381,
      2130903382,
      2130903383,
      2130903384,
      2130903844,
      2130903900,
      2130904201,
      2130904202,
      2130904203
   };
   /**
    * Ten entries: four from the lower band followed by six from the upper.
    */
   public static final int[] TabAttrs = new int[]{
      16843191,
      16843192,
      16843193,
      16843194,
      2130903591,
      2130903603,
      2130903604,
      2130903611,
      2130903612,
      2130903617
   };
   /**
    * Its 2130903188 and 2130904178 make up the whole of ImageAttrs.
    */
   public static final int[] ToolbarAttrs = new int[]{
      16843015,
      2130903179,
      2130903181,
      2130903183,
      2130903184,
      2130903188,
      2130903199,
      2130903214,
      2130903446,
      2130903453,
      2130904178
   };
   public static final int[] ImageAttrs = new int[]{2130903188, 2130904178};
   /**
    * Both values recur in BaseAttrs, ViewGroupAttrs, ListAttrs, NavAttrs, DrawerAttrs and
    * ActionBarAttrs.
    */
   public static final int[] TextAttrs = new int[]{2130903927, 2130903935};
   /**
    * PopupAttrs and the next table differ only in their first value; both end with 16844159 and
    * 2130903699.
    */
   public static final int[] PopupAttrs = new int[]{16843958, 16844159, 2130903699};
   public static final int[] DialogAttrs = new int[]{16842804, 16844159, 2130903699};
   public static final int[] SliderAttrs = new int[]{2130903718, 2130903720, 2130903838, 2130904000, 2130904126};
   public static final int[] CardAttrs = new int[]{2130903753};
   public static final int[] FabAttrs = new int[]{2130903149};
   /**
    * Ten values from 2130903350 to 2130903360; 2130903355, absent here, is in ListAttrs.
    */
   public static final int[] ScrollAttrs = new int[]{
      2130903350,
      2130903351,
      2130903352,
      2130903353,
      2130903354,
      2130903356,
      2130903357,
      2130903358,
      2130903359,
      2130903360
   };
   public static final int[] NavAttrs = new int[]{
      16843039, 16843040, 16843840, 2130903119, 2130903144, 2130903349, 2130903927, 2130903935
   };
   public static final int[] DrawerAttrs = new int[]{
      16843039,
      2130903074,
      2130903093,
      2130903116,
      2130903119,
      2130903120,
      2130903429,
      2130903773,
      2130903927,
      2130903935
   };
   /**
    * 16 entries, twelve from the lower band and four from the upper.
    */
   public static final int[] CalendarAttrs = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130903525,
      2130903534,
      2130904045,
      2130904094
   };
   public static final int[] BadgeAttrs = new int[]{2130904089};
   /**
    * 74 entries, the largest table, made mostly of runs of consecutive numbers such as 2130903162
    * to 2130903172.
    */
   public static final int[] ActionBarAttrs = new int[]{
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      16843095,
      16843098,
      2130903162,
      2130903163,
      2130903164,
      2130903165,
      2130903166,
      2130903167,
      2130903168,
      2130903169,
      2130903170,
      2130903171,
      2130903172,
      2130903361,
      2130903362,
      2130903363,
      2130903364,
      2130903365,
      2130903366,
      2130903369,
      2130903370,
      2130903435,
      2130903436,
      2130903437,
      2130903438,
      2130903439,
      2130903440,
      2130903441,
      2130903442,
      2130903447,
      2130903448,
      2130903449,
      2130903450,
      2130903451,
      2130903452,
      2130903454,
      2130903455,
      2130903458,
      2130903547,
      2130903548,
      2130903549,
      2130903550,
      2130903556,
      2130903557,
      2130903558,
      2130903559,
      2130903868,
      2130903869,
      2130903870,
      2130903871,
      2130903872,
      2130903881,
      2130903882,
      2130903883,
      2130903889,
      2130903890,
      2130903891,
      2130903927,
      2130903935,
      2130903972,
      2130903973,
      2130903974,
      2130903975,
      2130903976,
      2130903977,
      2130903978,
      2130904004,
      2130904005,
      2130904006
   };
   /**
    * Shares its first value 16842804 with ViewGroupAttrs and DialogAttrs.
    */
   public static final int[] TimePickerAttrs = new int[]{16842804, 2130903443, 2130903444};
}
