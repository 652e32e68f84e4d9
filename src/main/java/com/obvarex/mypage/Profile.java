package com.obvarex.mypage;

/**
 * Its screen lies outside this code; it only takes part in the banner navigation.
 */
public class Profile extends BaseActivity {
}
