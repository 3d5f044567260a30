/*
 * Groups sound playback fields with an AEEMediaData. The constructor sets nothing, so every field
 * starts at its Java default and md starts null.
 */
package com.veldevo.solitaire;

class BSSOUND {
    BSSOUND() {
    }

    AEEMediaData md;

    int nSoundType;
    boolean bSuspend;
    int nPlaySound;
    int nRetryCount;
    int nPlaySound_back;
    int nVolume;
    // 音源一度削除しているかどうかを示すフラグ
    boolean bRelease;
}
