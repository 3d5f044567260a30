/*
 * Bundles a screen rectangle, cursor rectangles, status and focus integers, and two char buffers.
 * The constructor allocates every reference field, so none of them starts null.
 */
package com.veldevo.solitaire;

class BsAuthType
{
	BsAuthType()
	{
		pRectScreen = new AEERect();
		m_restCursor = new AEERect();
		// The buffer sizes are fixed here at 32 chars for m_AuthBuffer and 17 for m_Name, and
		// writers must stay within them.
		m_AuthBuffer = new char[32];
		m_Name = new char[17];
		m_rectCursorUp = new AEERect();
		m_rectCursorDown = new AEERect();
	}

	AEERect pRectScreen;
	int m_Result;
	int m_Status;
	int m_Next;

	AEERect m_restCursor;
	int m_Focus;
	int m_FocusFlag;

	char m_AuthBuffer[];
	char m_Name[];
	int m_FontHeight;

	AEERect m_rectCursorUp;
	AEERect m_rectCursorDown;
}
