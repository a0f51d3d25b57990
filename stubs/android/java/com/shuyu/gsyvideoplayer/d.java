// Stand-in for GSYVideoPlayer's GSYVideoManager under the library's shortened class name, which
// some screens import: d.c() is GSYVideoManager.c() and so on.
package com.shuyu.gsyvideoplayer;

public class d extends GSYVideoManager {
}
