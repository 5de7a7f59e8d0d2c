/*
 * Implements every Spectrum overload to return a zero-length array, so a subclass overrides only
 * the forms it supports.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

public abstract class SpectrumAbs implements Spectrum{

	@Override
	public double[] gettotal(double redscale, double greenscale, double bluescale, double salemin,
			double salemax) {
		return new double[0];
	}

	/**
	 * The parameter names differ from the interface, but Java binds arguments by position, so
	 * callers still pass uv, blue and red first.
	 */
	@Override
	public double[] gettotal(double white, double uvscale, double bluescale, double salemin, double salemax,
							 double i) {
		return new double[0];
	}

	@Override
	public double[] gettotal(double redscale, double greenscale, double bluescale, double salemin, String bright) {
		return new double[0];
	}

	@Override
	public double[] gettotal(double uvscale, double bluescale, double redscale, double salemin) {
		return new double[0];
	}

}
