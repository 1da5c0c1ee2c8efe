// Stands in for Matisse 0.5 (com.zhihu.matisse.engine.ImageEngine): how Matisse's own grid loads its pictures. This
// stand-in leaves the choosing to the system picker, which draws its own, so it asks nothing of an engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
