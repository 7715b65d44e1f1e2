/*
 * Holds index arrays that custom views pass when reading their styled attributes.
 */
package app.android.gamestoreru;

/**
 * Attribute sets read by index, in the order their readers read them.
 */
public final class ResourceIds {

    public static final class Styleable {
        /**
         * ExpandableTextView reads: 0 max collapsed lines, 1 animation duration, 2 start alpha,
         * 3 expand drawable, 4 collapse drawable.
         */
        public static final int[] ExpandableTextView = {R.attr.maxCollapsedLines, R.attr.animDuration,
                R.attr.animAlphaStart, R.attr.expandDrawable, R.attr.collapseDrawable};
    }
}
