/*
 * Plain holder for a single integer, dwSize. BSSOUND keeps one of these in its md field.
 */
package com.veldevo.solitaire;

class AEEMediaData
{
	AEEMediaData(){
	}
	int dwSize;

};
