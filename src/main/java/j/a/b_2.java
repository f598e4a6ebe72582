package j.a;

public interface b_2<T> {
    void b();

    void a(Throwable error);

    void e(T value);

    void g(c_2 subscription);
}
