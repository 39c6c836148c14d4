package socket

import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * DNS 查询结果持有者
 * 通过 Latch 等待异步 DNS 查找的结果
 */
class DnsLookupHolder {
    /**
     * Count of one: a single countDown releases all waiters and cannot be re-armed.
     */
    val latch = CountDownLatch(1)
    val result = AtomicReference<Result<List<InetAddress>>>()
}
