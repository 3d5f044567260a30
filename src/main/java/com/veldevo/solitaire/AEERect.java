/*
 * Mutable holder for the four integers x, y, dx and dy, used wherever the program stores a
 * rectangle.
 */
package com.veldevo.solitaire;

class AEERect
{
	AEERect(){
	}
	int x;
	int y;
	int dx;
	int dy;
};
