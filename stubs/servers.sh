#!/usr/bin/env bash
# Stub servers for the tests and the example, both on 127.0.0.1 only:
#  - Kafka: Apache Kafka's own broker (org.apache.kafka:kafka_2.13, resolved by stubs/kafka/pom.xml),
#    one node in KRaft mode, broker 127.0.0.1:9092, controller 127.0.0.1:9093, topics made on first use.
#  - S3: S3Proxy (org.gaul:s3proxy, resolved by stubs/s3proxy/pom.xml) in a process of its own,
#    filesystem backend, endpoint http://127.0.0.1:8081, identity local-identity and credential
#    local-credential, buckets ad-public and ad-private.
# Their data, logs and pids live under stubs/target/, and the data is made anew at each start.
# Usage: bash stubs/servers.sh start | stop | run COMMAND...
#   run starts both, runs COMMAND, stops both (also when COMMAND fails) and exits with its status.
set -u
here=$(cd "$(dirname "$0")" && pwd)
work=$here/target

classpath() { # $1: the stub folder whose pom names the server
    mvn -B -q -f "$here/$1/pom.xml" dependency:build-classpath -Dmdep.outputFile="$work/$1.classpath" >&2 &&
        cat "$work/$1.classpath"
}

launch() { # $1: name, $2: port it answers on, the rest: java's arguments
    local name=$1 port=$2
    shift 2
    nohup java "$@" > "$work/$name.log" 2>&1 &
    echo $! > "$work/$name.pid"
    for _ in $(seq 120); do
        (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && return 0
        kill -0 "$(cat "$work/$name.pid")" 2>/dev/null || break
        sleep 1
    done
    echo "$name did not start, see $work/$name.log" >&2
    return 1
}

start() {
    stop
    rm -rf "$work/kafka-data" "$work/s3proxy-data"
    mkdir -p "$work/s3proxy-data/ad-public" "$work/s3proxy-data/ad-private"
    cat > "$work/kafka.properties" <<PROPERTIES
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@127.0.0.1:9093
listeners=PLAINTEXT://127.0.0.1:9092,CONTROLLER://127.0.0.1:9093
advertised.listeners=PLAINTEXT://127.0.0.1:9092
controller.listener.names=CONTROLLER
listener.security.protocol.map=CONTROLLER:PLAINTEXT,PLAINTEXT:PLAINTEXT
log.dirs=$work/kafka-data
num.partitions=1
auto.create.topics.enable=true
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
group.initial.rebalance.delay.ms=0
PROPERTIES
    cat > "$work/s3proxy.properties" <<PROPERTIES
s3proxy.endpoint=http://127.0.0.1:8081
s3proxy.authorization=aws-v2-or-v4
s3proxy.identity=local-identity
s3proxy.credential=local-credential
jclouds.provider=filesystem-nio2
jclouds.identity=local-identity
jclouds.credential=local-credential
jclouds.filesystem.basedir=$work/s3proxy-data
PROPERTIES
    local kafka_cp s3proxy_cp
    kafka_cp=$(classpath kafka) && s3proxy_cp=$(classpath s3proxy) || return 1
    java -cp "$kafka_cp" kafka.tools.StorageTool format -c "$work/kafka.properties" \
        -t "$(java -cp "$kafka_cp" kafka.tools.StorageTool random-uuid)" > /dev/null || return 1
    launch kafka 9092 -cp "$kafka_cp" kafka.Kafka "$work/kafka.properties" &&
        launch s3proxy 8081 -Dlogback.configurationFile="$here/s3proxy/logback.xml" -cp "$s3proxy_cp" org.gaul.s3proxy.Main --properties "$work/s3proxy.properties"
}

stop() {
    local name pid
    for name in s3proxy kafka; do
        [ -f "$work/$name.pid" ] || continue
        pid=$(cat "$work/$name.pid")
        kill "$pid" 2>/dev/null
        for _ in $(seq 30); do
            kill -0 "$pid" 2>/dev/null || break
            sleep 1
        done
        kill -9 "$pid" 2>/dev/null
        rm -f "$work/$name.pid"
    done
}

mkdir -p "$work"
case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run) shift; trap stop EXIT; start || exit 1; "$@" ;;
    *) echo "usage: bash stubs/servers.sh start | stop | run COMMAND..." >&2; exit 2 ;;
esac
