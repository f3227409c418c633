// Stand-in for AdMob's AdRequest, which no registry here serves: asks for nothing.
package com.google.android.gms.ads;

public class AdRequest
{
}
