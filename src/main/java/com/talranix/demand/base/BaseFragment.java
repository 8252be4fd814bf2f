/*
 * Gives the app its own fragment base type, adding nothing to the library BaseFragment.
 */
package com.talranix.demand.base;

public class BaseFragment extends com.base.library.fragment.BaseFragment
{

}
