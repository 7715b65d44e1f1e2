package com.google.android.youtube.player.a;

public interface v {
    /**
     * Has a single method, so it can be implemented with a lambda.
     */
    public interface b_2 {
        void a(com.google.android.youtube.player.b_2 player);
    }

    public interface a_2 {
        void a();

        void b();
    }

    void d();

    void e();
}
