/*
 * Runs KafkaAppender against a broker at a fixed local address, set up as a logback file would set
 * it up, and reads the topic back with a plain consumer. Each case gets its own LoggerContext, and
 * the round-trip case uses a fresh random topic so earlier records cannot be read. The other cases
 * cover an unresolved topic placeholder, which must start without errors and drop events, and a
 * null topic, which fails with a fixed message.
 */
package cn.melneria.ad.logback.appender;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.status.Status;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;

/**
 * Needs the Kafka broker stub server on 127.0.0.1:9092 (stubs/servers.sh).
 */
class KafkaAppenderTest {

    private static final String BOOTSTRAP_SERVERS = "127.0.0.1:9092";

    private final LoggerContext context = new LoggerContext();

    /**
     * Set up as a logback file sets it up: topic, servers, a PatternLayout through setLayout, started.
     */
    private KafkaAppender<ILoggingEvent> appender(String topic, String bootstrapServers) {
        KafkaAppender<ILoggingEvent> appender = new KafkaAppender<>();
        appender.setContext(context);
        appender.setTopic(topic);
        appender.setBootstrapServers(bootstrapServers);
        PatternLayout layout = new PatternLayout();
        layout.setContext(context);
        layout.setPattern("%level %msg");
        layout.start();
        appender.setLayout(layout);
        appender.start();
        Logger logger = context.getLogger("test");
        // Additivity off keeps events of this logger from also going to root appenders, so only
        // this appender sees them.
        logger.setAdditive(false);
        logger.addAppender(appender);
        return appender;
    }

    @Test
    void sendsTheFormattedTextOfEachEventToTheTopic() {
        String topic = "kafka-appender-" + UUID.randomUUID();
        KafkaAppender<ILoggingEvent> appender = appender(topic, BOOTSTRAP_SERVERS);
        context.getLogger("test").info("first {}", 1);
        context.getLogger("test").warn("second");
        // The appender is stopped before the topic is read.
        appender.stop();

        List<String> values = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(Map.of(
            "bootstrap.servers", BOOTSTRAP_SERVERS,
            "group.id", topic,
            "auto.offset.reset", "earliest",
            "key.deserializer", StringDeserializer.class.getName(),
            "value.deserializer", StringDeserializer.class.getName()))) {
            // The random topic doubles as the group id, and earliest makes this new group read
            // from the start, so the two records written before subscribing are seen.
            consumer.subscribe(List.of(topic));
            long deadline = System.currentTimeMillis() + 30_000;
            // Polling repeats until both records arrive or 30 seconds pass, since early polls may
            // return nothing while the consumer joins its group.
            while (values.size() < 2 && System.currentTimeMillis() < deadline) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    values.add(record.value());
                }
            }
        }
        // Each value is the "%level %msg" layout output, with the {} argument already filled in,
        // in logging order.
        assertThat(values).containsExactly("INFO first 1", "WARN second");
    }

    @Test
    void anUndefinedTopicMakesNoProducerAndDropsEvents() {
        // No servers are set: a producer would fail the "brokers required!" assert.
        KafkaAppender<ILoggingEvent> appender = appender("app_IS_UNDEFINED", null);
        // The topic has the form logback gives an unresolved property; logging must still succeed
        // and leave no ERROR status.
        context.getLogger("test").info("dropped");
        assertThat(appender.isStarted()).isTrue();
        assertThat(context.getStatusManager().getCopyOfStatusList()).noneMatch(status -> status.getLevel() == Status.ERROR);
    }

    @Test
    void aMissingTopicFailsWithTheAssertMessage() {
        // A null topic makes setting up the appender throw IllegalArgumentException with this
        // exact message.
        assertThatThrownBy(() -> appender(null, BOOTSTRAP_SERVERS))
            .isInstanceOf(IllegalArgumentException.class).hasMessage("Kafka topic is required!");
    }
}
