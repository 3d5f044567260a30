/*
 * Stand-in for the maker's SDK (com.veldevo.BsSDK), not the real library: an image type that the
 * app's data classes only declare.
 */
package com.veldevo.BsSDK;

public class BsImage
{
}
