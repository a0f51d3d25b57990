/*
 * Declares an empty support-library fragment with no layout or behaviour of its own.
 */
package com.fenvatro.hbrb.fragment;

import android.support.v4.app.Fragment;

public class FragmentAsk  extends  Fragment{

}
