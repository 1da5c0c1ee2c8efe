package com.rendator.android.third.glide

import com.zhihu.matisse.engine.ImageEngine

/**
 * Matisse's image engine for Glide 4, handed to Matisse when a picker is opened. The picker used
 * here is the system's, which loads its own thumbnails, so Matisse asks nothing of the engine.
 */
class Glide4Engine : ImageEngine
