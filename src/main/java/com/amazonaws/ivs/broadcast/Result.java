/*
 * Represents the outcome of an operation as either an Error holding a failure or a Value holding a
 * success, both non-null. Callers build results with the error and value factories, then chain map
 * or flatMap, which transform only a Value and pass an Error through without calling the mapper.
 * They finish with fold, run or getOr to branch on the case. ifOk and ifError run a side effect
 * only on the matching case and return the same instance so calls can chain.
 */
package com.amazonaws.ivs.broadcast;

import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.Objects;

/**
 * An implementation of a Result type that holds either an error or a successful result value.
 *
 * @param <Err> Error type of this result
 * @param <R>   Success type of this result
 */
abstract class Result<Err, R> {
    /**
     * Rejects a null error with a NullPointerException before wrapping, and the Error constructor
     * checks again, so an Error never holds null.
     */
    static <Err, R> Result<Err, R> error(Err error) {
        Objects.requireNonNull(error);
        return new Error<>(error);
    }

    static <Err, R> Result<Err, R> value(R value) {
        Objects.requireNonNull(value);
        return new Value<>(value);
    }

    abstract boolean isOk();

    abstract boolean isError();

    abstract <U> Result<Err, U> map(Function<R, U> mapper);

    abstract <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> mapper);

    abstract void run(Consumer<Err> errorConsumer, Consumer<R> valueConsumer);

    abstract <U> U fold(Function<Err, U> errorMapper, Function<R, U> valueMapper);

    abstract Result<Err, R> ifError(Consumer<Err> errorConsumer);

    abstract Result<Err, R> ifOk(Consumer<R> valueConsumer);

    /**
     * Error overrides this; on a Value it throws NoSuchElementException, so check isError first or
     * use fold.
     */
    Err getError() {
        throw new NoSuchElementException();
    }

    R getValue() {
        throw new NoSuchElementException();
    }

    /**
     * Folds to other on an Error and to the held value on a Value: an Error result with getOr(5)
     * returns 5, while a Value of 3 returns 3. getValue is reached only on the Value branch, so it
     * does not throw here.
     */
    R getOr(R other) {
        final Result<Err, R> current = this;
        return current.fold(e -> other, v -> current.getValue());
    }

    static final class Value<Err, R> extends Result<Err, R> {
        private final R value;

        Value(R value) {
            Objects.requireNonNull(value);
            this.value = value;
        }

        @Override
        R getValue() {
            return value;
        }

        @Override
        boolean isOk() {
            return true;
        }

        @Override
        boolean isError() {
            return false;
        }

        /**
         * The mapper's output goes through value(), so a mapper returning null throws
         * NullPointerException instead of producing a Value.
         */
        @Override
        <U> Result<Err, U> map(Function<R, U> mapper) {
            return value(mapper.apply(value));
        }

        /**
         * Unlike map, the mapper's Result is returned as is, so the mapper decides whether the
         * chain continues as a Value or becomes an Error.
         */
        @Override
        <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> mapper) {
            return mapper.apply(value);
        }

        @Override
        void run(Consumer<Err> errorConsumer, Consumer<R> valueConsumer) {
            valueConsumer.accept(value);
        }

        @Override
        <U> U fold(Function<Err, U> errorMapper, Function<R, U> valueMapper) {
            return valueMapper.apply(value);
        }

        @Override
        Result<Err, R> ifError(Consumer<Err> errorConsumer) {
            return this;
        }

        /**
         * Runs the consumer, then returns this same instance so further ifError or ifOk calls can
         * chain on it.
         */
        @Override
        Result<Err, R> ifOk(Consumer<R> valueConsumer) {
            valueConsumer.accept(value);
            return this;
        }
    }

    static class Error<Err, R> extends Result<Err, R> {
        private final Err error;

        Error(Err error) {
            Objects.requireNonNull(error);
            this.error = error;
        }

        @Override
        Err getError() {
            return error;
        }

        @Override
        boolean isOk() {
            return false;
        }

        @Override
        boolean isError() {
            return true;
        }

        /**
         * A new Error with the same payload is built because the success type changes to U; the
         * mapper is never called.
         */
        @Override
        <U> Result<Err, U> map(Function<R, U> mapper) {
            return error(error);
        }

        @Override
        <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> mapper) {
            return error(error);
        }

        @Override
        void run(Consumer<Err> errorConsumer, Consumer<R> valueConsumer) {
            errorConsumer.accept(error);
        }

        @Override
        <U> U fold(Function<Err, U> errorMapper, Function<R, U> valueMapper) {
            return errorMapper.apply(error);
        }

        @Override
        Result<Err, R> ifError(Consumer<Err> errorConsumer) {
            errorConsumer.accept(error);
            return this;
        }

        @Override
        Result<Err, R> ifOk(Consumer<R> valueConsumer) {
            return this;
        }
    }
}
