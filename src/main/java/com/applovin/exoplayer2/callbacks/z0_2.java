/*
 * Groups static methods that each take a b_2 listener first, then an event time or other event
 * data, and return at once with empty bodies. Calling any of them has no effect and reads none of
 * its arguments, so even null values cause no failure. Some carry @Deprecated, which draws
 * deprecation warnings at call sites outside this class.
 */
package com.applovin.exoplayer2.callbacks;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;

import java.io.IOException;

/**
 * The class has no fields, so its methods share no state and need no locking when called from
 * several threads.
 */
public final class z0_2 {
    public static void A(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 details) {
    }

    public static void B(b_2 listener, b_2.a_2 eventTime, Exception exception) {
    }

    /**
     * value is taken as a plain Object and never cast, so a value of any type is accepted along
     * with the time.
     */
    public static void C(b_2 listener, b_2.a_2 eventTime, Object value, long time) {
    }

    public static void D(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    /**
     * This deprecated form carries a name and one time, while F adds a duration; neither does
     * anything.
     */
    @Deprecated
    public static void E(b_2 listener, b_2.a_2 eventTime, String name, long time) {
    }

    public static void F(b_2 listener, b_2.a_2 eventTime, String name, long time, long duration) {
    }

    public static void G(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    /**
     * Deprecated H takes a flag and an int, while G takes only the flag; both bodies are empty.
     */
    @Deprecated
    public static void H(b_2 listener, b_2.a_2 eventTime, boolean flag, int value) {
    }

    /**
     * Takes an an_2 and a b_2.b_3 in place of an event time, and ignores both like every other
     * argument here.
     */
    public static void I(b_2 listener, an_2 player, b_2.b_3 events) {
    }

    @Deprecated
    public static void J(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void K(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void L(b_2 listener, b_2.a_2 eventTime, int value, long first, long second) {
    }

    /**
     * Deprecated M pairs an int with the e_2 stats, while N takes the stats alone.
     */
    @Deprecated
    public static void M(b_2 listener, b_2.a_2 eventTime, int value, e_2 stats) {
    }

    public static void N(b_2 listener, b_2.a_2 eventTime, e_2 stats) {
    }

    public static void O(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    /**
     * Deprecated P takes only the format, while Q also takes nullable details.
     */
    @Deprecated
    public static void P(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format) {
    }

    public static void Q(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format, @Nullable com.applovin.exoplayer2.c.h_2 details) {
    }

    public static void R(b_2 listener, b_2.a_2 eventTime, Exception exception) {
    }

    public static void S(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    @Deprecated
    public static void T(b_2 listener, b_2.a_2 eventTime, String name, long time) {
    }

    public static void U(b_2 listener, b_2.a_2 eventTime, String name, long time, long duration) {
    }

    public static void V(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    /**
     * W has the same shape as the deprecated H but is not deprecated itself, so calls to W draw no
     * deprecation warning.
     */
    public static void W(b_2 listener, b_2.a_2 eventTime, boolean flag, int value) {
    }

    @Deprecated
    public static void X(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void Y(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void Z(b_2 listener, b_2.a_2 eventTime, e_2 stats) {
    }

    @Deprecated
    public static void a(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void a0(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    public static void b(b_2 listener, b_2.a_2 eventTime, float value) {
    }

    public static void b0(b_2 listener, b_2.a_2 eventTime, Exception exception) {
    }

    public static void c(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void c0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void d(b_2 listener, b_2.a_2 eventTime, int first, int second) {
    }

    public static void d0(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Deprecated e takes three ints and a float ratio, while d takes just two ints.
     */
    @Deprecated
    public static void e(b_2 listener, b_2.a_2 eventTime, int first, int second, int third, float ratio) {
    }

    @Deprecated
    public static void e0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void f(b_2 listener, b_2.a_2 eventTime, int value, long time) {
    }

    public static void f0(b_2 listener, b_2.a_2 eventTime, e_2 stats) {
    }

    public static void g(b_2 listener, b_2.a_2 eventTime, int value, long first, long second) {
    }

    public static void g0(b_2 listener, b_2.a_2 eventTime, Exception exception) {
    }

    @Deprecated
    public static void h(b_2 listener, b_2.a_2 eventTime, int value, e_2 stats) {
    }

    @Deprecated
    public static void h0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void i(b_2 listener, b_2.a_2 eventTime, int value, com.applovin.exoplayer2.v_2 format) {
    }

    public static void i0(b_2 listener, b_2.a_2 eventTime) {
    }

    /**
     * Deprecated j carries an int, a name and a time, and reads none of them.
     */
    @Deprecated
    public static void j(b_2 listener, b_2.a_2 eventTime, int value, String name, long time) {
    }

    public static void j0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void k(b_2 listener, b_2.a_2 eventTime, long time) {
    }

    public static void k0(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void l(b_2 listener, b_2.a_2 eventTime, long time, int value) {
    }

    public static void l0(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void m(b_2 listener, b_2.a_2 eventTime, @Nullable ab_2 item, int value) {
    }

    public static void m0(b_2 listener, b_2.a_2 eventTime, int value) {
    }

    public static void n(b_2 listener, b_2.a_2 eventTime, ac_2 parameters) {
    }

    public static void n0(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void o(b_2 listener, b_2.a_2 eventTime, ak data) {
    }

    public static void o0(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void p(b_2 listener, b_2.a_2 eventTime, am_2 data) {
    }

    public static void q(b_2 listener, b_2.a_2 eventTime, an_2.a_2 options) {
    }

    /**
     * r takes two an_2.e_2 values and an int, in that order. w_2 gathers the same three types but
     * passes the int before the two e_2 values.
     */
    public static void r(b_2 listener, b_2.a_2 eventTime, an_2.e_2 first, an_2.e_2 second, int value) {
    }

    public static void s(b_2 listener, b_2.a_2 eventTime, e_2 stats) {
    }

    public static void t(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 entries) {
    }

    public static void u(b_2 listener, b_2.a_2 eventTime, ad_2 groups, com.applovin.exoplayer2.j.h_2 selections) {
    }

    public static void v(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data) {
    }

    /**
     * The IOException is neither thrown nor logged; it and the flag are dropped like the other
     * arguments.
     */
    public static void w(b_2 listener, b_2.a_2 eventTime, j_2 info, m_2 data, IOException exception, boolean flag) {
    }

    public static void x(b_2 listener, b_2.a_2 eventTime, m_2 data) {
    }

    public static void y(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 value) {
    }

    /**
     * Deprecated z takes only the format, while A also takes nullable details.
     */
    @Deprecated
    public static void z(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.v_2 format) {
    }
}
