/*
 * Plain data: a used flag and an integer x/y position.
 */
package com.veldevo.solitaire;

class PointTargetData
{
	boolean m_bUsed;
	int m_iX;
	int m_iY;
}
