/*
 * Mutable pair of integers x and y. CSolitaire2Obj keeps one as m_Point.
 */
package com.veldevo.solitaire;

class AEEPoint
{
	AEEPoint(){
	}
	int x;
	int y;
};
