package com.a.square.star.pip.collages;

/**
 * Editor of the six glass frames: hardedit's editor with glass layouts of its own, whose Back
 * returns to glasspip.
 */
public class glassedit extends hardedit {

	private static final int[] GLASS_LAYOUTS = { R.layout.glasspipone, R.layout.glasspiptwo,
			R.layout.glasspipthree, R.layout.glasspipfour, R.layout.glasspipfive,
			R.layout.glasspipsix };

	/**
	 * hardedit sets one of its six layouts by the stored "allpips" number; the same number picks
	 * the glass layout instead.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The layout id passed in is ignored; the stored number runs 1..6, and any other value
		// throws ArrayIndexOutOfBoundsException.
		super.setContentView(GLASS_LAYOUTS[prefs.getInt("allpips", 1) - 1]);
	}

	@Override
	Class<?> picker() {
		return glasspip.class;
	}
}
