/*
 * Logback appender that encodes each log event and sends it as a string record to a Kafka topic.
 * start builds the producer from the configured topic, brokers and timeouts, so every setter must
 * run before start. append sends only while the appender is started and has a producer, and stop
 * closes that producer. The encoder comes from setEncoder, or from setLayout, which wraps a layout
 * in an encoder.
 */
package cn.melneria.ad.logback.appender;

import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.Layout;
import ch.qos.logback.core.encoder.Encoder;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;

import cn.melneria.ad.common.lang.util.ObjectUtils;

import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class KafkaAppender<E> extends AppenderBase<E> {

    private static final Logger log = LoggerFactory.getLogger(KafkaAppender.class);
    /**
     * Marker text: a topic that contains it counts as not ready, and no producer is built for it.
     */
    private static final String TOPIC_NOT_READY = "UNDEFINED";
    protected Encoder<E> encoder;

    private String topic;
    private String bootstrapServers;
    private Integer requestTimeout;
    private Integer transactionTimeout;
    private Integer maxBlock;
    private KafkaProducer producer;

    @Override
    public void start() {
        super.start();
        // The producer can be null here when the topic holds the marker; the appender still counts
        // as started, but append then sends nothing.
        producer = createKafkaProducer();
    }

    @Override
    public void stop() {
        super.stop();
        if (producer != null) {
            // Close failures are swallowed, so stop always finishes once the producer exists.
            try {
                producer.close();
            } catch (Exception ignore) {}
        }
    }

    @Override
    protected void append(E event) {
        if (isStarted() && producer != null) {
            byte[] message = encoder.encode(event);
            // The encoded bytes are turned back into text with the platform default charset, and
            // the record has no key.
            ProducerRecord<String, String> producerRecord = new ProducerRecord<>(topic, new String(message));
            producer.send(producerRecord);
        }
    }

    public void setLayout(final Layout<E> layout) {
        LayoutWrappingEncoder<E> lwe = new LayoutWrappingEncoder<>();
        lwe.setLayout(layout);
        // The wrapping encoder shares this appender's context as it stands when setLayout runs.
        lwe.setContext(context);
        this.encoder = lwe;
    }

    private KafkaProducer createKafkaProducer(){
        System.out.println("logging kafka service starting...");
        // The topic is checked for text first, so a missing topic fails with the assert message.
        Assert.hasText(topic, "Kafka topic is required!");
        // The check uses contains rather than equals, so a topic such as app-UNDEFINED-log also
        // returns null without checking the brokers.
        if (this.topic.contains(TOPIC_NOT_READY)) {
            System.out.println("application is not ready, try next time. topic:" + this.topic);
            return null;
        }
        Assert.hasText(bootstrapServers, "brokers required!");
        Properties props = new Properties();
        props.put("bootstrap.servers", bootstrapServers);
        // Unset values fall back to 5000 ms for request and transaction timeouts and 3000 ms for
        // how long send may block.
        props.put("request.timeout.ms", ObjectUtils.defaultIfNull(requestTimeout, 5000)); // 请求超时等待
        props.put("transaction.timeout.ms", ObjectUtils.defaultIfNull(transactionTimeout, 5000)); // 事务超时等待
        props.put("max.block.ms", ObjectUtils.defaultIfNull(maxBlock, 3000)); // 异步发送最大等待请求sender
        props.put("key.serializer", StringSerializer.class.getName());
        props.put("value.serializer", StringSerializer.class.getName());
        System.out.println("topic:" + this.topic );
        System.out.println(props);
        return new KafkaProducer<String, String>(props);
    }

    public void setEncoder(final Encoder<E> encoder) {
        this.encoder = encoder;
    }

    public void setTopic(final String topic) {
        this.topic = topic;
    }

    public void setBootstrapServers(final String bootstrapServers) {
        this.bootstrapServers = bootstrapServers;
    }

    public void setRequestTimeout(final Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setTransactionTimeout(final Integer transactionTimeout) {
        this.transactionTimeout = transactionTimeout;
    }

    public void setMaxBlock(final Integer maxBlock) {
        this.maxBlock = maxBlock;
    }
}
