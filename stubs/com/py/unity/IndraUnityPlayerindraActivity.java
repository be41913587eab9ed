package com.py.unity;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Stand-in for the game's Unity player activity (part of the Unity host, not of this project):
 * a plain Unity activity that RaizelMainActivity extends.
 */
public class IndraUnityPlayerindraActivity extends UnityPlayerActivity {
}
