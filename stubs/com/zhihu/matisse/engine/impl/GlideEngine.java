// Stand-in for Matisse (com.zhihu.android:matisse), not served by any registry.
package com.zhihu.matisse.engine.impl;

/** The thumbnail loader choice; the system picker draws its own thumbnails. */
public class GlideEngine {
}
