package com.tencent.tmachine;

public final class R {
  private R() {
  }

  public static final class string {
    private string() {
    }

    public static final int stack_tracer_init_failed = 2131755401;
    public static final int stack_tracer_enable_failed = 2131755400;
    public static final int stack_tracer_disable_failed = 2131755399;
    public static final int stack_tracer_destroy_failed = 2131755398;
    public static final int thread_tracer_start_failed = 2131755438;
    public static final int thread_tracer_stop_failed = 2131755439;
  }
}
