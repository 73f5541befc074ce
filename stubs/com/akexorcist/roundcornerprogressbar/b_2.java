package com.akexorcist.roundcornerprogressbar;

/**
 * Stand-in for Play Billing's client builder settings (pending purchases enabled), which the
 * billing client is given; not served here, and misplaced under this package by the build that
 * the code came from. The stand-in client needs no setting.
 */
public final class b_2 {
}
