package com.obdarel.sdk.pri_mini;

/** This filter accepts only samples with a non-zero value. */
public final class NonZeroFilter implements RequestFilter {

  @Override
  public final boolean accept(Sample sample) {
    // sample must not be null, or this throws NullPointerException.
    return sample.value != 0;
  }
}
